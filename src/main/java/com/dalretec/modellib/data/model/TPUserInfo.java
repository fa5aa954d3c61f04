package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A user as a third-party sign-in (WeChat, QQ) hands it over.
 */
public class TPUserInfo implements Serializable {
}
