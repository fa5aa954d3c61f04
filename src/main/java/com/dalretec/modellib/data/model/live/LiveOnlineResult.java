package com.dalretec.modellib.data.model.live;

public class LiveOnlineResult {
}
