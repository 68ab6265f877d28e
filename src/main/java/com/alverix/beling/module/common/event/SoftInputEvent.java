/*
 * Has no fields, so an instance conveys meaning only by its type.
 */
package com.alverix.beling.module.common.event;

public class SoftInputEvent {
}
