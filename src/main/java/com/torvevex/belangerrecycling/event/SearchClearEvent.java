/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package com.torvevex.belangerrecycling.event;

public class SearchClearEvent {
}
