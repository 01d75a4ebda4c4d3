/*
 * Reads and sets the music-stream volume and, after register, forwards music volume-change
 * broadcasts to one listener. The receiver holds the controller only weakly and looks up the
 * current listener on each broadcast. unregister removes the receiver and drops the listener.
 * Registration uses the constructor's Context, while the AudioManager comes from its application
 * context.
 */
package app.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public class VolumeController {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String VOLUME_STREAM_TYPE_EXTRA = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private boolean registered = false;
    private AudioManager audioManager;
    private VolumeReceiver receiver;
    private VolumeListener listener;
    private Context context;

    public VolumeController(Context context){
        this.context=context;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * -1 means no AudioManager was obtained; the receiver skips negative values, so the listener
     * never sees it.
     */
    public int getVolume() {
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public int getMaxVolume() {
        // Without an AudioManager a fixed maximum of 15 is returned.
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    public void setVolume(int volume) {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public VolumeListener getListener() {
        return listener;
    }

    public void register() {
        // Each call replaces the stored receiver, and unregister removes only the one stored last,
        // so pair each register with one unregister.
        receiver = new VolumeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        registered=true;
    }

    public void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                // The listener is cleared only if unregistering succeeds; if it throws, registered
                // stays true and the listener stays set.
                listener=null;
                registered=false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }

    private static class VolumeReceiver extends BroadcastReceiver{

        private WeakReference<VolumeController> controllerRef;

        public VolumeReceiver(VolumeController controller){
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing stream-type extra yields -1, which never equals STREAM_MUSIC, so such
            // broadcasts are ignored along with changes to other streams.
            if (VOLUME_CHANGED_ACTION.equals(action)
                    && (intent.getIntExtra(VOLUME_STREAM_TYPE_EXTRA, -1) == AudioManager.STREAM_MUSIC)) {
                VolumeController controller = controllerRef.get();
                if (controller != null) {
                    VolumeListener listener = controller.getListener();
                    if (listener != null) {
                        int volume = controller.getVolume();
                        if (volume >= 0) {
                            listener.onVolumeChanged(volume);
                        }
                    }
                }
            }
        }
    }

}
