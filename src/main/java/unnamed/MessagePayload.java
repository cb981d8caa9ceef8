package unnamed;

/** A web message: a string (type 0) or an array buffer (type 1), with the ports sent along. */
public final class MessagePayload {
    public final int type;
    public final String data;
    public final byte[] arrayBuffer;
    public ActivityRef[] ports;

    public MessagePayload(String data) {
        this.type = 0;
        this.data = data;
        this.arrayBuffer = null;
    }

    public MessagePayload(byte[] arrayBuffer) {
        this.type = 1;
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
