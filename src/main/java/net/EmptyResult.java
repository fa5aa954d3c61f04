package net;

/**
 * The data of a reply that carries none.
 */
public class EmptyResult {
}
