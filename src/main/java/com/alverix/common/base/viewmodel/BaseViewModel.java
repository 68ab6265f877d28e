/*
 * Empty common parent for models attached to BaseVMCustomView.
 */
package com.alverix.common.base.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

}
