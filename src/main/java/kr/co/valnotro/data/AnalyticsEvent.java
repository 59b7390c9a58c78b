/*
 * Holds one analytics record and flattens it into a string-keyed map for sending. The constructor
 * fixes the action, resource, device and user identity; setters then add date, site, path, target
 * and file type, and putExtra adds arbitrary keys. toMap writes each string field only when it is
 * non-empty, always writes coCd as an Integer, and copies extras last, so an extra whose key
 * matches a core key replaces that value. getField reads a subset of the same keys back as
 * strings.
 */
package kr.co.valnotro.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent
{
   /**
    * Three-letter action codes; toMap and getField emit the constant name, e.g. UPL, under the key
    * actionType.
    */
   public enum ActionType
    {
        INS, // 등록
        UPD, // 수정
        DEL, // 삭제
        VIE, // 보기
        MOV, // 이동
        COP, // 복사
        UPL, // 업로드
        DOW  // 다운로드
    }

    /**
     * Kind of resource the action touched; its constant name, e.g. FILE, is sent under the key
     * actionName.
     */
    public enum ResourceType
    {
        FILE,
        MARKUP,
        USER,
        AUTH,
        PROJECT,
        DEVICE,
        SHARE,
        CAPTURE
    }

    private String logDate;              // 생성일시
    private String pathRoot;             // 경로구분
    private String pathFull;             // 파일 전체 경로
    private String siteCode;             // 사이트 코드
    private String targetFrom;

    private String fileType;       // 파일 타입
    private String fileName;

    private ActionType  actionType;   // ActionType
    private ResourceType actionTarget; // ActionTarget

    private String os;          // 단말 OS
    private String model;       // 단말 MODEL
    private String osVersion;   // 단말 OS 버전명
    private String deviceKey;   // 단말 식별자
    private int coCd;           // 회사코드
    private String usId;        // 사용자 아이디
    private String userName;    // 사용자 명
    private String userComp;    // 사용자 소속

    /**
     * Extra keys merged into toMap after the core fields; values may be any object, including
     * null.
     */
    private Map<String, Object> extras = new HashMap<>();

    public AnalyticsEvent(ActionType actTp, ResourceType actTg,
                          String os, String model, String osVersion, String deviceKey,
                          int coCd, String usId, String userName, String userComp
    )
    {
        this.actionType = actTp;
        this.actionTarget = actTg;

        this.os = os;
        this.model = model;
        this.osVersion = osVersion;
        this.deviceKey = deviceKey;

        this.coCd = coCd;
        this.usId = usId;
        this.userName = userName;
        this.userComp = userComp;
    }

    /**
     * Skips null and zero-length values (TextUtils.isEmpty), so absent fields are left out of the
     * map instead of being sent as empty strings.
     */
    private void putIfNotEmpty(@NonNull Map<String, Object> map, @NonNull String fieldName, String value){
        if(!TextUtils.isEmpty(value)){
            map.put(fieldName, value);
        }
    }

    public void putExtra(String key, Object value){
        extras.put(key, value);
    }

    public Object getExtra(String key){
        return extras.get(key);
    }

    public String getFileType() {
        return fileType;
    }

    public
    @NonNull
    Map<String, Object> toMap()
    {
        // actionTarget and actionType are dereferenced below, so both must be non-null when toMap
        // runs.
        Map<String, Object> result = new HashMap<>();

        putIfNotEmpty(result, "actionName", actionTarget.toString());
        putIfNotEmpty(result, "actionType", actionType.toString());
        putIfNotEmpty(result,"siteCode", getSiteCode());
        putIfNotEmpty(result,"logDate", getLogDate());
        putIfNotEmpty(result,"os", os);
        putIfNotEmpty(result, "model", model);
        putIfNotEmpty(result, "osVersion", osVersion);
        putIfNotEmpty(result, "deviceKey", deviceKey);

        // coCd is a primitive, so it is always present in the map, even when it is 0.
        result.put("coCd", coCd);
        putIfNotEmpty(result, "usId", usId);

        putIfNotEmpty(result, "userName", userName);
        putIfNotEmpty(result, "userComp", userComp);
        putIfNotEmpty(result, "tgId", getTargetId());
        putIfNotEmpty(result, "tgFr", getTargetFrom());
        putIfNotEmpty(result, "fileType", getFileType());
        putIfNotEmpty(result, "pathRoot", getPathRoot());
        putIfNotEmpty(result, "pathFull", getPathFull());

        //기타 추가항목
        result.putAll(extras);

        return result;
    }

    /**
     * Uses the same key names as toMap; coCd comes back as its decimal string, e.g. 12 gives "12".
     * Keys not listed, such as siteCode, logDate, tgFr or any extra, return an empty string rather
     * than null, while listed string fields may still return null.
     */
    public String getField(String key)    {
        switch (key)
        {
            case "usId":
                return usId;
            case "userName":
                return userName;
            case "userComp":
                return userComp;
            case "actionType":
                return actionType.toString();
            case "actionName":
                return actionTarget.toString();
            case "fileType":
                return fileType;
            case "os":
                return os;
            case "model":
                return model;
            case "osVersion":
                return osVersion;
            case "deviceKey":
                return deviceKey;
            case "coCd":
                return String.valueOf(coCd);
        }
        return "";
    }

    public String getLogDate() {
        return logDate;
    }

    public String getPathFull() {
        return pathFull;
    }

    public String getPathRoot() {
        return pathRoot;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getTargetFrom() {
        return targetFrom;
    }

    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }

    public void setLogDate(String logDate)
    {
        this.logDate = logDate;
    }

    public void setPathFull(String pathFull)
    {
        this.pathFull = pathFull;
    }

    /**
     * Stores a code rather than the flag: true gives "1" and false gives "2". pathRoot stays null,
     * and so is left out of toMap, until this is called.
     */
    public void setPathRoot(boolean isRoot)
    {
        this.pathRoot = isRoot ? "1" : "2";
    }

    public void setSiteCode(String siteCode)
    {
        this.siteCode = siteCode;
    }

    public String getTargetId() {
        return targetFrom;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setTargetFrom(String targetFrom)
    {
        this.targetFrom = targetFrom;
    }

}
