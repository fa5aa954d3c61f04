package com.dalretec.modellib.data.model;

public class InitConfig_Upgrade {
}
