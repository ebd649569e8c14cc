/*
 * Declares an empty public class that holds no members of its own.
 */
package br.com.torlerel;

public class DataBindingTriggerClass {

}
