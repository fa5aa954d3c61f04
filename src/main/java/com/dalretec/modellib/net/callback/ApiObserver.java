package com.dalretec.modellib.net.callback;

/**
 * An ApiCallback for requests whose result the caller only caches or ignores.
 */
public abstract class ApiObserver<T> extends ApiCallback<T> {
}
