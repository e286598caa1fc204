/*
 * Extension of BasePresenter that adds no methods of its own.
 */
package com.zenritec.ipresenter;

public interface SubjectPresenter extends BasePresenter {
}
