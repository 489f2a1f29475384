/*
 * Declares an empty class with no fields, constructors or methods.
 */
package org.norlabex.framework.WireHelper;

public class GenericConsumer {
}
