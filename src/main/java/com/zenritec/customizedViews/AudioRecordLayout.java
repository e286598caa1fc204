/*
 * Vertical record panel made taller than its slot by the voice line's height, so it rests scrolled
 * down with the voice line out of view. After inflation it wires the record button and list to
 * RecordClickListener and RecordTouchListener, which share its package-visible fields. Each
 * measure pass rebuilds expandAnimator, whose values RecordAnimatorListener passes to the clamped
 * scrollTo. onMeasure reads the children, so inflation must come first.
 */
package com.zenritec.customizedViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import com.zenritec.fandoulistenedstory.R;

public class AudioRecordLayout extends LinearLayout {

    private VoiceLineView voiceLine;
    private LinearLayout navigationLayout;
    Chronometer chronometer;
    private ImageView recordButton;
    ListView listView;

    private OverScroller scroller;
    /**
     * Toggled by RecordClickListener after its callbacks; while true RecordTouchListener swallows
     * list touches.
     */
    boolean recording = false;
    private int voiceLineHeight;
    private int navigationHeight;
    /**
     * Null until the first measure pass; runs from 0 to the voice line height, so start hides the
     * voice line and reverse shows it.
     */
    ValueAnimator expandAnimator;
    AudioRecordListener recordListener;


    public AudioRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);

        scroller = new OverScroller(context);
    }

    public void setOnAudioRecordListener(AudioRecordListener listener){
        recordListener = listener;
    }

    public interface AudioRecordListener{
        public void onRecordStart();
        public void onRecordStop();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        voiceLine = (VoiceLineView) findViewById(R.id.voicLine);
        navigationLayout = (LinearLayout) findViewById(R.id.ll_navigation);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronometer.setFormat("%s");
        recordButton = (ImageView) findViewById(R.id.iv_record);
        recordButton.setOnClickListener(new RecordClickListener(this));
        listView = (ListView) findViewById(R.id._lv);
        listView.setOnTouchListener(new RecordTouchListener(this));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams listViewParams = listView.getLayoutParams();
        voiceLineHeight = voiceLine.getMeasuredHeight();
        navigationHeight = navigationLayout.getMeasuredHeight();
        // With a voice line of 100 and navigation of 60 in an 800 slot, the list asks for 740, so
        // once measured at that height the layout reports 900 and the extra 100 is scrolled away.
        listViewParams.height = getMeasuredHeight() - navigationHeight;
        setMeasuredDimension(getMeasuredWidth(),voiceLineHeight + navigationHeight +
                listView.getMeasuredHeight());

        expandAnimator = ValueAnimator.ofInt(0,voiceLineHeight);
        expandAnimator.setDuration(300);
        expandAnimator.addUpdateListener(new RecordAnimatorListener(this));



    }

    //widget的总体高度此时已经变化
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts scrolled by the voice line height so the voice line sits above the visible area
        // until recording reveals it.
        scrollTo(0, voiceLineHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps y to 0..voiceLineHeight, so neither the animator nor the scroller can move past
        // the voice line or the bottom; an unchanged position skips the base call.
        if(y < 0){
            y = 0;
        }

        if(y > voiceLineHeight){
            y = voiceLineHeight;
        }

        if(y != getScrollY()){
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
