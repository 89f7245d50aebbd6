/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package me.Calrerix.mlder;

public class Delete {
}
