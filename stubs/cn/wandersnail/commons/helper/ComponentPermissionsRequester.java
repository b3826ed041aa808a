/*
 * Stand-in for the maker's ComponentPermissionsRequester: asks for the missing runtime
 * permissions through the activity-result API and reports the refused ones to the callback.
 * Build it while the activity is being created (before it is started).
 */
package cn.wandersnail.commons.helper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComponentPermissionsRequester {
    private final ComponentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private PermissionsRequester.Callback callback;

    public ComponentPermissionsRequester(ComponentActivity activity) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onResult);
    }

    private void onResult(Map<String, Boolean> result) {
        List<String> refused = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : result.entrySet()) {
            if (!Boolean.TRUE.equals(e.getValue())) refused.add(e.getKey());
        }
        if (callback != null) callback.onRequestResult(refused);
    }

    public void setCallback(PermissionsRequester.Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        return PermissionsRequester.hasAll(activity, permissions);
    }

    /** Requests what is not granted yet; with nothing missing the callback hears at once. */
    public void checkAndRequest(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!PermissionsRequester.hasAll(activity, List.of(p))) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onRequestResult(new ArrayList<>());
        } else {
            launcher.launch(missing.toArray(new String[0]));
        }
    }
}
