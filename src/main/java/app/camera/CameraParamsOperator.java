/*
 * Applies a list of camera setting steps to an android.hardware.Camera in insertion order, each
 * step working on parameters newly read from the camera. When setParameters rejects a step, the
 * parameters read before that step are written back, so the next step starts from the last
 * accepted state. addConfig fills the list and applyConfigs walks it.
 */
package app.camera;

import android.hardware.Camera;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class CameraParamsOperator {

    /**
     * Public, so callers can add to it directly and skip addConfig's null and duplicate checks.
     */
    public List<CameraConfig> configs = new ArrayList<>();

    public void applyConfigs(CameraSession cameraSession) {
        Camera camera = cameraSession.getCamera();
        for (int i = 0; i < configs.size(); i++) {
            // Parameters read before this config is applied, used to roll back on failure
            Camera.Parameters originalParas = camera.getParameters();
            // A second read, separate from originalParas, so edits made for this step never touch
            // the rollback copy.
            Camera.Parameters active = camera.getParameters();
            // Edits to active take effect on the camera only through setParameters below.
            configs.get(i).apply(active, cameraSession);
            try {
                camera.setParameters(active);
                Logger.info("V1ParasOperator", "set config success.");
            } catch (Exception e) {
                Logger.error("V1ParasOperator", "set config failed,rollback:" + originalParas);
                e.printStackTrace();
                // After a failure the loop still goes on to the next config; a failed restore is
                // only logged with the index i.
                if (originalParas != null) {
                    try {
                        camera.setParameters(originalParas);
                    } catch (Exception s) {
                        Logger.error("V1ParasOperator", "set origin config failed:" + i + "," + s.getMessage());
                        s.printStackTrace();
                    }
                }
            }
        }
    }

    public void addConfig(CameraConfig config) {
        // Duplicates are found with contains, which uses equals, so an equal config already in the
        // list is ignored.
        if (config != null && !configs.contains(config)) {
            configs.add(config);
        }
    }
}
