/*
 * Declares an empty class with no fields or methods.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

public class MediaSource {

}
