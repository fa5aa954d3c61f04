/*
 * A serializable model that carries only a product id, so Java serialization can pass it along.
 */
package com.dalretec.modellib.data.model;

import java.io.Serializable;

public class Product implements Serializable {
    public String id;
}
