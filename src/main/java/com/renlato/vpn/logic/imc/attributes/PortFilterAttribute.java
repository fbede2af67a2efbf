/*
 * Builds a port-filter measurement from protocol/port pairs and encodes it as bytes. Callers add
 * entries with addPort, then getEncoding writes them in the order they were added.
 */
package com.renlato.vpn.logic.imc.attributes;

import android.util.Pair;

import com.renlato.vpn.logic.imc.collectors.Protocol;
import com.renlato.vpn.utils.BufferedByteWriter;

import java.util.LinkedList;

public class PortFilterAttribute implements Attribute {

	public final LinkedList<Pair<Protocol,Short>> mPorts;
	
	public void addPort(Protocol protocol, short port) {
		mPorts.add(new Pair<Protocol,Short>(protocol, port));
	}
	
	public PortFilterAttribute() {
		mPorts = new LinkedList<Pair<Protocol,Short>>();
	}
	
	@Override
	public byte[] getEncoding() {
		BufferedByteWriter writer = new BufferedByteWriter();
		for (Pair<Protocol,Short> port : mPorts) {
			// Each entry is written as a zero reserved byte, the protocol value, then the port
			// through put16. An empty list yields an empty array.
			writer.put((byte)0);			// reserved
			writer.put(port.first.getValue());
			writer.put16(port.second.shortValue());
		}
		return writer.toByteArray();
	}

}
