package com.alverix.common.base.model;

/**
 * Declares no methods, so implementing it adds no behavior.
 */
public interface IBaseLoadListener {
}
