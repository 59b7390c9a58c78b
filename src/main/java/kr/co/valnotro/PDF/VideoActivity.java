/*
 * Plays the video file whose path arrives in EXTRA_PATH, with a standard MediaController attached,
 * and starts playback as soon as the activity is created.
 */
package kr.co.valnotro.PDF;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.valnotro.R;

public class VideoActivity extends AppCompatActivity {
    public static final String EXTRA_PATH = new String("path");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(path);
        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        videoView.start();
    }
}
