package com.dalretec.modellib.data.model.sayhello;

public class SetSayHelloInfo {
}
