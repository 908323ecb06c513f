/*
 * Base for body items; each subclass writes its own XML to the serializer it is given.
 */
package com.dorvalio.microlottery.protocol.base;

import org.xmlpull.v1.XmlSerializer;

public abstract class Element {
	public abstract void serializer(XmlSerializer serializer) ;
}
