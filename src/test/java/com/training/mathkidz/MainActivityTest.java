package com.training.mathkidz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.training.mathkidz");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsSettingsAndOpensEveryScreen() {
        MainActivity.config.setSpeakerON(false);
        MainActivity.config.setDifficultyLevel(2);
        MainActivity main = launch();
        assertEquals("PDSoundOn : false PDlevel : 2",
                ((TextView) main.findViewById(R.id.sample_text)).getText().toString());

        tap(main.findViewById(R.id.QuizBtn));
        startNext(main, QuestionCategoryActivity.class);
        tap(main.findViewById(R.id.GameBtn));
        startNext(main, MathQuestionsActivity.class);
        tap(main.findViewById(R.id.ConfigBtn));
        startNext(main, ConfigurationActivity.class);
        tap(main.findViewById(R.id.ScoreBtn));
        startNext(main, ScrollExample.class);
    }
}
