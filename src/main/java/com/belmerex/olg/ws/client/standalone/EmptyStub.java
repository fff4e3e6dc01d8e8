/*
 * A public class with no members and no behaviour of its own.
 */
package com.belmerex.olg.ws.client.standalone;

public class EmptyStub {
}
