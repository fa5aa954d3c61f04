package com.dalretec.modellib.data.model.avclub;

public class ClubSessionData {
}
