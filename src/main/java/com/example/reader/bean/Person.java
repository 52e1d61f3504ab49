/*
 * An empty class with no fields or methods.
 */
package com.example.reader.bean;

public class Person {
}
