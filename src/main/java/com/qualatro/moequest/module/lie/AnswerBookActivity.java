package com.qualatro.moequest.module.lie;

import com.msc.liedetector.R;

/**
 * The answer book: think of a question, then its button draws an answer at random.
 */
public class AnswerBookActivity extends TruthordareActivity {

    @Override
    protected int getArrayId() {
        return R.array.answer_array;
    }

    @Override
    protected int getTitleText() {
        return R.string.answer_book;
    }

    @Override
    protected int getButtonText() {
        return R.string.get_answer;
    }

    @Override
    protected void draw() {
        if (contentTv.getText().length() == 0) {
            contentTv.setText(R.string.answer_hint);
        } else {
            super.draw();
        }
    }
}
