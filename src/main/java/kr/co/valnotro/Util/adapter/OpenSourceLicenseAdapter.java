package kr.co.valnotro.Util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ViewItem.NameItem;

/**
 * 제공하는 오픈소스 라이브러리에 대한 정보를 제공합니다.
 */
public class OpenSourceLicenseAdapter extends RecyclerView.Adapter<OpenSourceLicenseAdapter.LicenseViewHolder> {
    Context context;

    public static class LicenseViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, urlView, copyrightView, licenseView;

        public LicenseViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.text_name);
            urlView = view.findViewById(R.id.text_url);
            copyrightView = view.findViewById(R.id.text_copyright);
            licenseView = view.findViewById(R.id.text_license);

        }
    }

    public OpenSourceLicenseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Filled by addLicense and emptied by clearLicenses; neither call notifies the view.
     */
    private ArrayList<NameItem> licenses = new ArrayList<>();

    public void addLicense(NameItem item) {
        licenses.add(item);
    }

    public void clearLicenses() {
        licenses.clear();
    }

    @Override
    public void onBindViewHolder(LicenseViewHolder holder, int position) {
        final NameItem detail = licenses.get(position);
        holder.nameView.setText(detail.getKey());
        holder.urlView.setText(detail.getValue());
        holder.copyrightView.setText(detail.getLabel());
        holder.licenseView.setText(detail.getHint());

        if(detail.getLabel().isEmpty()) {
            holder.copyrightView.setVisibility(View.GONE);
        }else {
            holder.copyrightView.setVisibility(View.VISIBLE);
        }

        if(detail.getHint().isEmpty()) {
            holder.licenseView.setVisibility(View.GONE);
        }else {
            holder.licenseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_open_source_license, parent, false);
        return new LicenseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }
}
