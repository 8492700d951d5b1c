/*
 * An event type with no fields, so an instance carries no data.
 */
package com.brinevan.project8701f.event;

public class ReceiveBleDataEvent {
}
