package com.dalretec.modellib.data.model;

/**
 * The newest version as the upgrade check answers it (empty when there is none).
 */
public class InitConfig_Upgrade extends UpdateInfo {
}
