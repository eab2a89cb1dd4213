/*
 * Owns a Handler and a Messenger that wraps it; the Messenger from getMessenger is what the other
 * side sends to. A Message whose what equals MSG_SERVICE_READY calls ServerListener.onReady. Every
 * other message is read from its Bundle and passed either to ServerListener.onCommand or to
 * ClientListener.onReply, and errors are only logged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

/**
 * Receives commands and replies from a remote component through a Messenger and passes them to the listeners.
 */
public class RemoteCommandChannel {
    /**
     * The only what value with a meaning of its own; all other what values are decoded from the
     * Bundle.
     */
    public static int MSG_SERVICE_READY = 1;

    /**
     * Bundle keys that both sides must use; what matters on the wire is the stored strings, not
     * the field names.
     */
    private static String ADDRESS_KEY = "REMOTE_ADRESS";
    private static String CMD_CODE_KEY = "REMOTE_CMD_CODE";
    private static String REPLY_CMD_CODE_KEY = "REMOTE_REPLY_CMD_CODE";
    private static String DATA_KEY = "REMOTE_DATA";
    private ServerListener serverListener;
    private ClientListener clientListener;
    private Messenger remoteMessenger;
    private Context context;
    private boolean autoReconnect = true;

    public RemoteCommandChannel(ServerListener serverListener, ClientListener clientListener, Context context) {
        this.serverListener = serverListener;
        this.clientListener = clientListener;
        this.context = context;
    }

    public void setRemoteMessenger(Messenger remoteMessenger) {
        this.remoteMessenger = remoteMessenger;
    }

    public void setAutoReconnect(boolean value) {
        autoReconnect = value;
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs this channel, so messages
     * are handled on that thread and construction needs a thread that has a Looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MSG_SERVICE_READY) {
                    if (serverListener != null) {
                        serverListener.onReady();
                    }
                } else {

                    Bundle data = msg.getData();
                    String adress = data.getString(ADDRESS_KEY);
                    String command = data.getString(CMD_CODE_KEY);
                    String reply = data.getString(REPLY_CMD_CODE_KEY);
                    Object dataParams = data.get(DATA_KEY);

                    // A message with both an address and a command is treated as a command even if
                    // it also carries a reply code; the reply code is checked only otherwise.
                    if (adress != null && command != null) {

                        if (serverListener != null) {

                            // valueOf throws IllegalArgumentException for a name the enum does not
                            // know; the outer catch logs it and the message is dropped.
                            RemoteCommand cmd = RemoteCommand.valueOf(command);
                            RemoteAddress addr = RemoteAddress.valueOf(adress);

                            serverListener.onCommand(RemoteCommandChannel.this, addr, cmd, dataParams);
                        } else {
                            Logger.log(LogZones.FLAG_ERROR, RemoteCommandChannel.class, "${1085}");
                        }
                    } else if (reply != null) {

                        if (clientListener != null) {

                            RemoteReply cmd = RemoteReply.valueOf(reply);
                            clientListener.onReply(cmd, dataParams);
                        } else {
                            Logger.log(LogZones.FLAG_ERROR, RemoteCommandChannel.class, "${1086}");
                        }
                    } else {
                        Logger.log(LogZones.FLAG_ERROR, RemoteCommandChannel.class, "${1087}");
                    }
                }
            } catch (Exception ex) {
                Logger.log(LogZones.FLAG_ERROR, RemoteCommandChannel.class, "${1088}", ex);
            }
        }
    };
    /**
     * Must stay declared after handler: fields initialise in order, so moving it up would hand the
     * Messenger a null handler.
     */
    private Messenger messenger = new Messenger(handler);

    public Messenger getMessenger() {
        return messenger;
    }

    public interface ServerListener {
        public void onCommand(RemoteCommandChannel sender, RemoteAddress address, RemoteCommand command, Object value);

        public void onReady();
    }

    public interface ClientListener {
        public void onReply(RemoteReply cmd, Object value);

        public void onConnected(RemoteCommandChannel channel);
    }
}
