/*
 * Drives a RecyclerView page whose first row shows the signed-in user's profile and whose other
 * rows each show one locally stored project. Projects and user data are read from ValnotroDatabase
 * and preferences when the adapter is built, and the user is read again on every bind of the first
 * row. Binding wires click handlers that send maps through HttpReconnector and react in
 * DataHandler callbacks: fetching and updating the user, logging out, and picking dates. Project
 * unhide and save are handed to UnhideProjectListener and UpdateProjectListener. Feature flags
 * decide which controls are hidden or disabled, and the context is cast to Activity and
 * FragmentActivity, so it must be one.
 */
package kr.co.valnotro.Util.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kr.co.valnotro.LoginActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.DialogCallback;
import kr.co.valnotro.Util.ExpandableEditText;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.JsonUtil;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.ProjectItem;
import kr.co.valnotro.Util.ViewItem.UserItem;
import kr.co.valnotro.config.FeatureFlags;

/**
 * Row 0 is the info row and adapter position p of 1 or more maps to projects index p - 1, so n
 * projects give n + 1 rows.
 */
public class MyPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_MY_INFO = 0;
	private static final int TYPE_PROJECT = 1;
	public static final String NOT_IN_RULE = "not in rule";

	/**
	 * Maps a server failure message to the alignment code passed to ActionDialog: exactly
	 * NOT_IN_RULE gives 2, and any other value, including null, gives 4.
	 */
	public static int toResultCode(String failMessage) {
		return (failMessage != null && failMessage.compareTo(NOT_IN_RULE) == 0) ? 2 : 4;
	}

	/**
	 * Filled by loadProjects in the constructor; removeProject is the only method here that
	 * shrinks it.
	 */
	private ArrayList<ProjectItem> projects = new ArrayList<>();
	Context context;
	/**
	 * Starts as an empty placeholder so binding still works when the local user table is empty;
	 * loadUserInfo replaces it with the first stored user.
	 */
	private UserItem user = new UserItem("", "");
	private Fragment fragment;

	/**
	 * Accepts either epoch milliseconds or a yyyy-MM-dd string and returns yy/MM/dd. A numeric
	 * value is formatted in the default time zone; text that Long.parseLong rejects, such as a
	 * value containing dashes, throws NumberFormatException and takes the convertDateFormat path
	 * instead.
	 */
	private String formatDate(String raw) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
			Date date = new Date(Long.parseLong(raw));
			return formatter.format(date);
		} catch (NumberFormatException e) {
			return ViewerHelper.convertDateFormat("yyyy-MM-dd", "yy/MM/dd", raw);
		}
	}

	private ProjectItem getProject(int index) {
		return projects.get(index);
	}

	/**
	 * Takes the first database user when there is one, then overlays company, name and email from
	 * ViewerHelper and the "setting" preferences even when the table is empty. The name slot
	 * receives the user id, which the info row shows in emailInput. The email slot receives the
	 * stored "profile_image" value, which binding passes to loadProfileImage.
	 */
	private void loadUserInfo() {
		ArrayList<UserItem> list = new ArrayList<>();
		ValnotroDatabase database = ValnotroDatabase.getInstance(context, null);
		database.loadUsers(list);
		if (!list.isEmpty()) {
			user = list.get(0);
			user.setPosition(user.getPosition());
		}
		user.setCompany(ViewerHelper.getUserName(context, ""));
		user.setName(ViewerHelper.getUserId(context, ""));
		SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		String email = pref.getString("profile_image", "");
		user.setEmail(email);
	}

	private void loadProjects() {
		ValnotroDatabase database = ValnotroDatabase.getInstance(context, null);
		database.loadProjects(projects);
	}

	/**
	 * Exactly "OK" yields modified_password and "PWERR" yields not_match_password; null, empty or
	 * any other status keeps fail_modify_info. The match is case-sensitive, so "ok" gets the
	 * failure text.
	 */
	public static String getModifyResultMessage(Context context, String result) {
		String message = context.getString(R.string.fail_modify_info);
		if (result != null && !result.isEmpty()) {
			if (result.compareTo("OK") == 0) {
				message = context.getString(R.string.modified_password);
			} else if (result.compareTo("PWERR") == 0) {
				message = context.getString(R.string.not_match_password);
			}
		}
		return message;
	}

	/**
	 * True only when the item's shared URL equals the stored user id exactly, with case counting.
	 */
	private boolean isOwnProject(ProjectItem item) {
		String userId = ViewerHelper.getUserId(context, "");
		return item.getSharedUrl().equals(userId);
	}

	/**
	 * Info rows are left untouched; any other holder is cast to ProjectViewHolder, so it must be
	 * one. The project code field is not part of this toggle.
	 */
	private void setFieldsEnabled(RecyclerView.ViewHolder holder, boolean enabled) {
		if (!(holder instanceof MyInfoViewHolder)) {
			ProjectViewHolder projectHolder = (ProjectViewHolder) holder;
			projectHolder.projectName.setEnabled(enabled);
			projectHolder.address.setEnabled(enabled);
			projectHolder.beginDateButton.setEnabled(enabled);
			projectHolder.endDateButton.setEnabled(enabled);
		}
	}

	/**
	 * Both loads run synchronously on the calling thread, projects first, so getItemCount is valid
	 * as soon as construction returns.
	 */
	public MyPageAdapter(Context context, Fragment fragment) {
		this.context = context;
		this.fragment = fragment;
		loadProjects();
		loadUserInfo();
	}

	@Override
	public int getItemViewType(int position) {
		return (position == 0) ? TYPE_MY_INFO : TYPE_PROJECT;
	}

	/**
	 * Looks up a picker by tag in the activity's support fragment manager and returns null when
	 * none is attached.
	 */
	private DatePickerDialog getDatePickerFragment(String tag) {
		return (DatePickerDialog) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Reattaches a picker that is still held by the fragment manager, for example after the
	 * activity is recreated, so its date lands in this holder. The tags are shared by every
	 * project row, so the most recently bound row becomes the receiver.
	 */
	private void restoreDatePicker(ProjectViewHolder holder, String tag) {
		DatePickerDialog datePickerFragment = getDatePickerFragment(tag);
		if (datePickerFragment != null) {
			datePickerFragment.setOnDateSetListener(holder);
		}
	}

	/**
	 * Opens the picker at the date already shown in the chosen field, or at today when the field
	 * is empty or does not parse as yy/MM/dd. The tag is kept by the dialog and read back in
	 * ProjectViewHolder.onDateSet to pick the field to fill.
	 */
	private void showDatePicker(final ProjectViewHolder holder, String tag) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		String dateStr = (tag == "begin") ? holder.beginDate.getText().toString() : holder.endDate.getText().toString();
		if (!dateStr.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
			try {
				sdf.parse(dateStr);
				// parse sets the formatter's own calendar to the parsed date, which is why that
				// calendar is taken rather than the returned Date.
				calendar = sdf.getCalendar();
			} catch (Exception ex) {
				// On a parse failure the calendar keeps today's date.
				ErrorLogger.logException(ex);
			}
		}
		// Shown through the activity's support fragment manager, the same one getDatePickerFragment
		// searches. A different manager would stop restoreDatePicker from finding it.
		DatePickerDialog
				.newInstance(holder, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
				.show(((FragmentActivity) context).getSupportFragmentManager(), tag);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ProjectViewHolder) {
			// Position 0 is the info row, so project rows are offset by one.
			final ProjectItem item = getProject(position - 1);
			final MyPageAdapter.ProjectViewHolder projectHolder = (MyPageAdapter.ProjectViewHolder) holder;
			String code = ViewerHelper.getLoginCode(this.context);
			// Every project row shows the login code, upper-cased when HDEC is on.
			projectHolder.projectCode.setText(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) ? code.toUpperCase() : code);
			projectHolder.projectName.setText(item.getTitle());
			projectHolder.projectCode.setEnabled(false);
			projectHolder.projectName.setEnabled(false);
			// With SKEC or HDEC the row shows only code and name; returning here means no date or
			// button listeners are attached.
			if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
				projectHolder.addressLayout.setVisibility(View.GONE);
				projectHolder.constructionPeriod.setVisibility(View.GONE);
				projectHolder.unhideButton.setVisibility(View.GONE);
				projectHolder.saveButton.setVisibility(View.GONE);
				return;
			}
			projectHolder.address.setText(item.getRootPath());
			// The item's author value is shown as the begin date and its revision as the end date;
			// UpdateProjectResponseHandler writes them back in the same way.
			projectHolder.beginDate.setText(formatDate(item.getAuthor()));
			projectHolder.endDate.setText(formatDate(item.getRevision()));
			// Runs on every bind so a picker that outlived an earlier holder reports to the one
			// now showing the data.
			restoreDatePicker(projectHolder, "begin");
			restoreDatePicker(projectHolder, "end");
			// Every field and date button starts disabled and the unhide and save buttons hidden;
			// the listeners below are still attached, so they act once the views are enabled or
			// shown again.
			projectHolder.address.setEnabled(false);
			projectHolder.beginDate.setEnabled(false);
			projectHolder.endDate.setEnabled(false);
			projectHolder.beginDateButton.setEnabled(false);
			projectHolder.endDateButton.setEnabled(false);
			projectHolder.unhideButton.setVisibility(View.GONE);
			projectHolder.saveButton.setVisibility(View.GONE);

			projectHolder.beginDateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showDatePicker(projectHolder, "begin");
					} catch (ParseException ex) {
						ErrorLogger.logException(ex);
					}
				}
			});
			projectHolder.endDateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showDatePicker(projectHolder, "end");
					} catch (ParseException ex) {
						ErrorLogger.logException(ex);
					}
				}
			});
			// Both listeners keep this bind-time position, which their response handlers pass to
			// notifyItemChanged.
			projectHolder.unhideButton.setOnClickListener(new UnhideProjectListener(this, item, position));
			projectHolder.saveButton.setOnClickListener(new UpdateProjectListener(this, projectHolder, item, position));
		} else {
			final MyPageAdapter.MyInfoViewHolder myInfoHolder = (MyPageAdapter.MyInfoViewHolder) holder;
			// Read again on each bind so the row shows what the database and preferences hold now,
			// not only what they held at construction.
			loadUserInfo();
			if (user != null) {
				if (user.getEmail() != null) {
					ViewerHelper.loadProfileImage(this.context, myInfoHolder.profileImage, user.getEmail());
				}
				// Under HDEC the camera badge is hidden and the picture gets no click handler, so
				// the photo cannot be changed from here.
				myInfoHolder.cameraButton.setVisibility(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) ? View.GONE : View.VISIBLE);
				if (!FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
					myInfoHolder.profileImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder dlg = new AlertDialog.Builder(context);
							dlg.setView(R.layout.dialog_select_image);
							final AlertDialog dialog = dlg.create();
							// show() comes before the window lookups so the dialog_select_image
							// layout has been put into the window before its views are searched.
							dialog.show();
							WindowManager.LayoutParams params = new WindowManager.LayoutParams();
							params.copyFrom(dialog.getWindow().getAttributes());
							// 227 dp is converted to pixels for the screen density, e.g. 681 px at
							// density 3.0.
							params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 227, context.getResources().getDisplayMetrics());
							params.height = WindowManager.LayoutParams.WRAP_CONTENT;
							dialog.getWindow().setAttributes(params);
							TextView titleView = (TextView) dialog.getWindow().getDecorView().findViewById(R.id.text_title);
							titleView.setText(context.getResources().getString(R.string.set_profile_photo));
							dialog.getWindow().getDecorView().findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Intent.ACTION_PICK);
									intent.setType("image/*");
									// The pick result returns to the host fragment under request
									// code 102; openCamera uses 101 for a capture.
									fragment.startActivityForResult(intent, 102);
									dialog.dismiss();
								}
							});
							dialog.getWindow().getDecorView().findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Without the camera permission this click only asks for it
									// under request code 1 and does not open the camera;
									// openCamera runs only when permission is already held. The
									// dialog closes in both cases.
									int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
									if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
										fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
									} else {
										openCamera();
									}
									dialog.dismiss();
								}
							});
						}
					});
				}
				// Fetches the server copy of the user; on a case-insensitive "OK" the phone and
				// name fields are filled from usTl and usNm, and on any other answer they stay as
				// they are.
				final Map<String, Object> map = new HashMap<>();
				map.put("url", "getUser");
				new HttpReconnector(this.context, map, new DataHandler() {
					@Override
					public void handleMessage(Message msg) {
						Map map = getMap();
						JsonElement status = (JsonElement) map.get("msg");
						if (status != null && status.getAsString().compareToIgnoreCase("OK") == 0) {
							JsonObject jsonMap = (JsonObject) map.get("result");
							myInfoHolder.phoneInput.setText(JsonUtil.getString(jsonMap, "usTl"));
							myInfoHolder.nameInput.setText(JsonUtil.getString(jsonMap, "usNm"));
						}
					}
				}).execute();
				myInfoHolder.emailInput.setText(user.getName()); // ID
				// Editing is allowed unless SKEC is on, or HDEC is on and the user is category
				// one; in those cases the name is locked, the password section hidden and the save
				// button gets no listener.
				if (!FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)
						&& (!FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) || !ViewerHelper.isCategoryOne(context))) {
					myInfoHolder.saveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Name and current password are both required for any save; the else
							// branch below reports which one is missing.
							if (!TextUtils.isEmpty(myInfoHolder.nameInput.getText()) &&
									!TextUtils.isEmpty(myInfoHolder.passwordInput.getText())) {
								Map<String, Object> map = new HashMap<>();
								map.put("url", "updateUser");
								map.put("usNm", myInfoHolder.nameInput.getText().toString());
								map.put("usTl", myInfoHolder.phoneInput.getText().toString());
								map.put("usPw", myInfoHolder.passwordInput.getText().toString());
								StringBuilder errors = new StringBuilder("");
								String newPw = myInfoHolder.newPasswordInput.getText().toString();
								String newPwConfirm = myInfoHolder.newPasswordConfirmInput.getText().toString();
								// The new-password checks run only when either new field has text;
								// with both empty the request updates name and phone and carries
								// the current password.
								if (!newPw.isEmpty() || !newPwConfirm.isEmpty()) {
									final ActionDialog dlg = new ActionDialog();
									// Compares the current password with the new one, not with the
									// confirmation, so a new password equal to the current one is
									// rejected before any request is sent.
									boolean isPwEqual = myInfoHolder.passwordInput.getText().toString().compareTo(myInfoHolder.newPasswordInput.getText().toString()) == 0;

									if (isPwEqual) {
										dlg.show((Activity) context, context.getString(R.string.msg_save_result),
												context.getString(R.string.msg_same_pw), context.getString(R.string.msg_other_pw),
												context.getString(R.string.confirm), null);
										return;
									}
									// checkPasswordMatch appends its reasons to errors, which
									// becomes the dialog body when it returns false.
									boolean isMatch = ViewerHelper.checkPasswordMatch(newPw, newPwConfirm, errors, MyPageAdapter.this.context);
									if (!isMatch) {
										dlg.show((Activity) context, MyPageAdapter.this.context.getResources().getString(R.string.msg_save_result),
												errors.toString(), null, MyPageAdapter.this.context.getResources().getString(R.string.confirm), null);
										return;
									}
									// usPwNew is added only after both checks pass, so the server
									// is asked to change the password only then.
									map.put("usPwNew", newPw);
								}
								new HttpReconnector(MyPageAdapter.this.context, map, new DataHandler() {
									@Override
									public void handleMessage(Message msg) {
										Map map = getMap();
										JsonElement status = (JsonElement) map.get("msg");
										String failMsg = "";
										// failMsg stays empty when the server omits it, which
										// toResultCode maps to 4 and the branches below treat as
										// neither a rule nor a same-password failure.
										if (map.containsKey("failMsg")) {
											JsonElement failMsgObj = (JsonElement) map.get("failMsg");
											failMsg = failMsgObj.getAsString();
										}
										final ActionDialog dlg = new ActionDialog();
										dlg.setComment1Alignment(toResultCode(failMsg));
										dlg.setComment2Alignment(toResultCode(failMsg));
										// Failure messages take priority: a rule failure or
										// SAME_PW shows its own dialog, and only otherwise is the
										// status turned into text by getModifyResultMessage.
										if (failMsg != null && failMsg.compareTo(NOT_IN_RULE) == 0) {
											dlg.show((Activity) MyPageAdapter.this.context, MyPageAdapter.this.context.getResources().getString(R.string.rule_password_title),
													MyPageAdapter.this.context.getResources().getString(R.string.rulePassword), null, MyPageAdapter.this.context.getResources().getString(R.string.confirm), null);
										} else if (failMsg != null && failMsg.compareTo("SAME_PW") == 0) {
											dlg.show((Activity) MyPageAdapter.this.context, context.getString(R.string.msg_save_result),
													context.getString(R.string.msg_same_pw), context.getString(R.string.msg_other_pw),
													context.getString(R.string.confirm), null);
										} else {
											dlg.show((Activity) MyPageAdapter.this.context, MyPageAdapter.this.context.getResources().getString(R.string.msg_save_result),
													getModifyResultMessage(MyPageAdapter.this.context, status != null ? status.getAsString() : null),
													null, MyPageAdapter.this.context.getResources().getString(R.string.confirm), null);
										}
										// Only an exact, case-sensitive "OK" starts a user sync,
										// unlike the case-insensitive checks for getUser and
										// logout; the sync's callback ignores its result.
										if (status != null && status.getAsString().compareTo("OK") == 0) {
											SyncUtil.syncUser(MyPageAdapter.this.context, false, null, new ResultCallback() {
												@Override
												public void onResult(Intent data) {
												}
											});
										}
									}
								}).execute();
							} else {
								// Both empty gives save_empty_data, only the name empty gives
								// save_empty_name, and otherwise, with only the password empty,
								// the default save_empty_pw stays.
								String message = MyPageAdapter.this.context.getString(R.string.save_empty_pw);
								ActionDialog dlg = new ActionDialog();
								if (TextUtils.isEmpty(myInfoHolder.nameInput.getText()) && TextUtils.isEmpty(myInfoHolder.passwordInput.getText())) {
									message = MyPageAdapter.this.context.getString(R.string.save_empty_data);
								} else if (TextUtils.isEmpty(myInfoHolder.nameInput.getText())) {
									message = MyPageAdapter.this.context.getString(R.string.save_empty_name);
								}
								dlg.show((Activity) context, context.getString(R.string.msg_save_result),
										message, null, context.getString(R.string.confirm), null);
							}
						}
					});
				} else {
					myInfoHolder.nameInput.setEnabled(false);
					myInfoHolder.changePwLayout.setVisibility(View.GONE);
				}
			}
			// Logout is refused offline with a dialog and no request; online, the server gets the
			// "adid" value from the "Login" preferences and the user id.
			myInfoHolder.logoutButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ViewerHelper.isNetworkAvailable(MyPageAdapter.this.context, false)) {
						ActionDialog dlg = new ActionDialog();
						dlg.show((Activity) MyPageAdapter.this.context, MyPageAdapter.this.context.getResources().getString(R.string.notification),
								MyPageAdapter.this.context.getResources().getString(R.string.msg_logout_online), null, MyPageAdapter.this.context.getResources().getString(R.string.confirm), null);
						return;
					}
					Map<String, Object> map = new HashMap<>();
					map.put("url", "logout");
					map.put("uuid", MyPageAdapter.this.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("adid", ""));
					map.put("usId", ViewerHelper.getUserId(MyPageAdapter.this.context, ""));
					new HttpReconnector(MyPageAdapter.this.context, map, new DataHandler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							Map map = getMap();
							JsonElement status = (JsonElement) map.get("msg");
							// On success ViewerHelper.refreshLoginPrefs runs, the login screen
							// starts and the current activity finishes; any other answer leaves
							// the user signed in and shows network_error2.
							if (status != null && status.getAsString().compareToIgnoreCase("OK") == 0) {
								ViewerHelper.refreshLoginPrefs(MyPageAdapter.this.context);
								Intent intent = new Intent(MyPageAdapter.this.context, LoginActivity.class);
								MyPageAdapter.this.context.startActivity(intent);
								((Activity) MyPageAdapter.this.context).finish();
							} else {
								ActionDialog dlg = new ActionDialog();
								dlg.show((Activity) MyPageAdapter.this.context, MyPageAdapter.this.context.getResources().getString(R.string.notification),
										MyPageAdapter.this.context.getResources().getString(R.string.network_error2), "", MyPageAdapter.this.context.getResources().getString(R.string.confirm), null);
							}
						}
					}).execute();
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The type comes from getItemViewType: the info layout for position 0, the project layout
		// for every other position.
		if (viewType == TYPE_MY_INFO) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_mypage_myinfo, parent, false);
			MyInfoViewHolder holder = new MyInfoViewHolder(v);
			return holder;
		} else {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_mypage_project, parent, false);
			ProjectViewHolder holder = new ProjectViewHolder(v);
			return holder;
		}
	}

	/**
	 * Refreshes every row when a dialog using this callback is confirmed or dismissed.
	 */
	private DialogCallback listener = new DialogCallback() {
		@Override
		public void onConfirm(String message) {
			MyPageAdapter.this.notifyDataSetChanged();
		}

		@Override
		public void onDismiss() {
			MyPageAdapter.this.notifyDataSetChanged();
		}
	};

	/**
	 * Asks the camera app to write the photo to profile.jpg in the cache directory through a
	 * FileProvider URI; the authority must match a provider declared in the app manifest, or
	 * getUriForFile throws IllegalArgumentException. Each capture reuses the same file name.
	 */
	public void openCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(context.getCacheDir().getAbsoluteFile(), "profile.jpg");
		Uri uri = FileProvider.getUriForFile(context, "kr.co.hviewer.fileprovider", file);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		fragment.startActivityForResult(takePictureIntent, 101);
	}

	/**
	 * Takes an adapter position, not a project index: position 3 removes projects[2], and position
	 * 0, the info row, would give index -1 and throw.
	 */
	public void removeProject(int index) {
		this.projects.remove(index - 1);
		notifyItemRemoved(index);
		// Rows after the removed one are rebound so the positions their project listeners captured
		// are renewed.
		notifyItemRangeChanged(index, this.getItemCount());
	}

	@Override
	public int getItemCount() {
		// One more than the project count for the info row, so an empty project list still shows
		// one row.
		return this.projects.size() + 1;
	}

	/**
	 * Holds one project row and also receives its picker dates, set either when the picker is
	 * created or when restoreDatePicker reattaches it.
	 */
	public static class ProjectViewHolder extends RecyclerView.ViewHolder implements DatePickerDialog.OnDateSetListener {
		private final String beginKey = "begin";
		private final String endKey = "end";
		private ExpandableEditText projectCode;
		ExpandableEditText projectName;
		ExpandableEditText address;
		TextView beginDate;
		private ImageView beginDateButton;
		TextView endDate;
		private ImageView endDateButton;
		private ImageView unhideButton;
		private Button saveButton;
		private LinearLayout addressLayout;
		private View constructionPeriod;

		public ProjectViewHolder(View itemView) {
			super(itemView);
			projectCode = (ExpandableEditText) itemView.findViewById(R.id.project_code);
			projectCode.setHint("현장 코드");
			projectName = (ExpandableEditText) itemView.findViewById(R.id.project_name_my);
			projectName.setHint("프로젝트 명");
			address = (ExpandableEditText) itemView.findViewById(R.id.address_my);
			address.setHint("주소");
			beginDate = (TextView) itemView.findViewById(R.id.begin_date);
			beginDateButton = (ImageView) itemView.findViewById(R.id.btn_begin_date);
			endDate = (TextView) itemView.findViewById(R.id.end_date);
			endDateButton = (ImageView) itemView.findViewById(R.id.btn_end_date);
			unhideButton = (ImageView) itemView.findViewById(R.id.btn_unhide);
			saveButton = (Button) itemView.findViewById(R.id.btn_save);
			addressLayout = itemView.findViewById(R.id.lay_address);
			constructionPeriod = itemView.findViewById(R.id.construction_period);
		}

		@Override
		public void onDateSet(DatePickerDialog view, int year,
									int monthOfYear, int dayOfMonth) {
			// The picker's month is zero-based, so monthOfYear 0 is written as 1; no zero padding
			// is added.
			String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			// view.getTag() is the tag given to show() in showDatePicker; any tag other than
			// "begin" fills the end date.
			if (view.getTag().equals("begin")) {
				beginDate.setText(ViewerHelper.convertDateFormat("yyyy-MM-dd", "yy/MM/dd", date));
			} else {
				endDate.setText(ViewerHelper.convertDateFormat("yyyy-MM-dd", "yy/MM/dd", date));
			}
		}
	}

	/**
	 * Looks up every view of the info row once; emailInput is disabled because it shows the user
	 * id and is never read when saving.
	 */
	public static class MyInfoViewHolder extends RecyclerView.ViewHolder {
		public MyInfoViewHolder(View itemView) {
			super(itemView);
			profileImage = (ImageView) itemView.findViewById(R.id.myInfoPicture);
			cameraButton = (ImageView) itemView.findViewById(R.id.image_camera);
			nameInput = (TextInputEditText) itemView.findViewById(R.id.myInfoName);
			emailInput = (TextInputEditText) itemView.findViewById(R.id.myInfoEmail);
			emailInput.setEnabled(false);
			phoneInput = (TextInputEditText) itemView.findViewById(R.id.myInfoPhoneNumber);
			passwordInput = (TextInputEditText) itemView.findViewById(R.id.myInfoPassword);
			newPasswordInput = (TextInputEditText) itemView.findViewById(R.id.myInfoNewPassword);
			newPasswordConfirmInput = (TextInputEditText) itemView.findViewById(R.id.myInfoNewPasswordConfirm);
			saveButton = (Button) itemView.findViewById(R.id.btn_save);
			logoutButton = (Button) itemView.findViewById(R.id.btn_logout);
			changePwLayout = itemView.findViewById(R.id.change_pw);
		}

		private ImageView profileImage;
		private ImageView cameraButton;
		private TextInputEditText nameInput;
		private TextInputEditText emailInput;
		private TextInputEditText phoneInput;
		private TextInputEditText passwordInput;
		private TextInputEditText newPasswordInput;
		private TextInputEditText newPasswordConfirmInput;
		private Button saveButton;
		private Button logoutButton;
		private LinearLayout changePwLayout;
	}
}
