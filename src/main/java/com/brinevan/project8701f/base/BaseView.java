/*
 * Empty generic marker interface for views that declares no methods.
 */
package com.brinevan.project8701f.base;

public interface BaseView<T> {


}
