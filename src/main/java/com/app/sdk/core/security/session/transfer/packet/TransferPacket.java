package com.app.sdk.core.security.session.transfer.packet;

import java.util.HashMap;

/**
 * The fields of one packet sent to the SDK server.
 */
public class TransferPacket extends HashMap<String, Object> {
}
