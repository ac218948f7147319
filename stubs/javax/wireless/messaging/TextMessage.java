/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no served package holds: only what
 * rats.RecordForm uses.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText(String text);
}
