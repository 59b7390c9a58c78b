/*
 * Holds one lazily created snapshot of device and user fields per process, read from ViewerHelper,
 * and stamps them onto analytics records. buildLog packs the snapshot into a single
 * AnalyticsEvent. putActionInfo and putDeviceInfo instead fill a column-style map in which every
 * key maps to a list of size identical values, so many events can share one batch. The snapshot is
 * not refreshed on its own, so load() must be called again after the stored user values change.
 */
package kr.co.valnotro.Util;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.data.AnalyticsEvent;

public class DeviceInfo
{
    /**
     * Created by the first getInstance call; any context passed to later calls is ignored.
     */
    private static DeviceInfo instance;
    private String os;
    private String model;
    private String osVersion;
    private String deviceKey;
    private int    coCd;
    private String usId;
    private String userName;
    private String userComp;

    private DeviceInfo(@NonNull Context context)
    {
        load(context);
    }

    public static DeviceInfo getInstance(Context context)
    {
        if(instance == null)
            instance = new DeviceInfo(context);
        return instance;
    }

    public AnalyticsEvent buildLog(AnalyticsEvent.ActionType actionType,
                                   AnalyticsEvent.ResourceType resourceType)
    {
        return new AnalyticsEvent(actionType, resourceType, os, model, osVersion, deviceKey, coCd, usId, userName, userComp);
    }

    public void load(@NonNull Context context)
    {
        // The platform code is fixed. The other fields come from ViewerHelper, with an empty
        // string passed as the default for user id and user name.
        os         = "A";
        model      = ViewerHelper.getDeviceModel();
        osVersion  = ViewerHelper.getAndroidVersion();
        deviceKey  = ViewerHelper.getAdId(context);
        coCd       = ViewerHelper.getCompanyCategory(context);
        usId       = ViewerHelper.getUserId(context, "");
        userName   = ViewerHelper.getUserName(context, "");
        userComp   = ViewerHelper.getSosok(context);
    }

    /**
     * Each value is wrapped in Collections.nCopies, an immutable list holding size copies of one
     * reference. For example, size 3 maps os to [os, os, os]. Existing keys are overwritten, size
     * 0 gives empty lists, and a negative size throws IllegalArgumentException.
     */
    public void putDeviceInfo(int size, @NonNull Map<String, Object> container)
    {
        container.put("os", Collections.nCopies(size, os));
        container.put("model", Collections.nCopies(size, model));
        container.put("osVersion", Collections.nCopies(size, osVersion));
        container.put("deviceKey", Collections.nCopies(size, deviceKey));
        container.put("coCd", Collections.nCopies(size, coCd));
        container.put("usId", Collections.nCopies(size, usId));
        container.put("userName", Collections.nCopies(size, userName));
        container.put("userComp", Collections.nCopies(size, userComp));
    }

    public void putActionInfo(int size,
                              AnalyticsEvent.ActionType actionType,
                              AnalyticsEvent.ResourceType resourceType,
                              @NonNull Map<String, Object> container)
    {
        // The resource type goes under actionName and the action type under actionType, both as
        // toString() values, in lists of the same length as the device columns.
        container.put("actionName", Collections.nCopies(size, resourceType.toString()));
        container.put("actionType", Collections.nCopies(size, actionType.toString()));
        putDeviceInfo(size, container);
    }
}
