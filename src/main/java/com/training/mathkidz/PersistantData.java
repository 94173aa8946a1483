package com.training.mathkidz;

import java.io.Serializable;

/**
 * Snapshot of results and settings written to the save file.
 */
public class PersistantData implements Serializable {


    public Statistics stat;
    public final static int N_MAX_TEST_Q= 100;//max number for the quiz
    public final static int N_OPERATIONS = 6;// Number of the basic math operations
    public final static int N_DIFFICULTY_LEVEL=3; // Easy Middle Hard Difficulty levels for every basic operation
    /**
     * 6 operations × 3 levels × 4 result fields, that is 72 ints.
     */
    public int[][][] mathResults = new int[N_OPERATIONS][N_DIFFICULTY_LEVEL][Statistics.N_RESULTS_DIM];
    /**
     * 3 levels × 5 columns; the constructors fill only columns 0–3.
     */
    public int[][] bestIndexResults = new int[N_DIFFICULTY_LEVEL][Statistics.N_BEST_DIM];//  For every level (easy, medium, hard) one summary result at the end of the game round.

    public float[] bestScores = new float[N_DIFFICULTY_LEVEL];


    // serialized fields from config
    public Configuration config = MainActivity.config;
    /**
     * Instance copies of the static settings, since serialization skips static fields.
     */
    public int pdDifficultyLevel= -1;
    public int pdNTestQuestions;
    public int NGameTimeSecs; // Nr of seconds for the quiz game round
    public boolean pdSspeakerON = true;
    public boolean pdtimerON;



    /**
     * Copies the settings from c and every result from MathQuestionsActivity.mathStat, which must
     * be non-null.
     */
    public PersistantData(Statistics s, Configuration c){
        pdDifficultyLevel = c.getDifficultyLevel();
        pdNTestQuestions = c.getNTestQuestions();
        pdSspeakerON = c.getSpeakerON();
        pdtimerON = c.getTimerON();
        NGameTimeSecs = c.getNGameTimeSecs();
        config = c;

        for(int i=0; i<  N_OPERATIONS; i ++){// the opers
            for( int j=0; j<  N_DIFFICULTY_LEVEL; j++){// the difficulty levels
                for( int l=0; l< Statistics.N_RESULTS_DIM; l++){// the result fields
                    mathResults[i][j][l]= MathQuestionsActivity.mathStat.getMathResults(i, j , l);


                }

            }

        }
        for( int j=0; j<  N_DIFFICULTY_LEVEL; j++){// the difficulty levels
            bestScores[j]= MathQuestionsActivity.mathStat.getBestScore(j);
            bestIndexResults[j][Statistics.BEST_TOTAL]= MathQuestionsActivity.mathStat.getBestResults_TOTAL_INDEX(j);
            bestIndexResults[j][Statistics.BEST_TRUE]= MathQuestionsActivity.mathStat.getBestResults_TRUE_INDEX(j);
            bestIndexResults[j][Statistics.BEST_FALSE]= MathQuestionsActivity.mathStat.getBestResults_FALSE_INDEX(j);
            bestIndexResults[j][Statistics.BEST_TIME]= MathQuestionsActivity.mathStat.getBestResults_TIME_INDEX(j);


        }


    }


    /**
     * Copies results only; the settings copies keep their field defaults, such as level -1 and 0
     * questions.
     */
    public PersistantData(){
        for(int i=0; i<  N_OPERATIONS; i ++){// the opers
            for( int j=0; j<  N_DIFFICULTY_LEVEL; j++){// the difficulty levels
                for( int l=0; l< Statistics.N_RESULTS_DIM; l++){// the result fields
                    mathResults[i][j][l]= MathQuestionsActivity.mathStat.getMathResults(i, j , l);


                }

            }

        }

        for( int j=0; j<  N_DIFFICULTY_LEVEL; j++){// the difficulty levels
            bestScores[j]= MathQuestionsActivity.mathStat.getBestScore(j);
            bestIndexResults[j][Statistics.BEST_TOTAL]= MathQuestionsActivity.mathStat.getBestResults_TOTAL_INDEX(j);
            bestIndexResults[j][Statistics.BEST_TRUE]= MathQuestionsActivity.mathStat.getBestResults_TRUE_INDEX(j);
            bestIndexResults[j][Statistics.BEST_FALSE]= MathQuestionsActivity.mathStat.getBestResults_FALSE_INDEX(j);
            bestIndexResults[j][Statistics.BEST_TIME]= MathQuestionsActivity.mathStat.getBestResults_TIME_INDEX(j);

        }
    }


    /**
     * Stores only stat; the result arrays stay zero and the settings keep their defaults.
     */
    public PersistantData(Statistics s, int[][] best){
        stat = s ;
    }






    /**
     * Resets the settings copies to 20 questions, unlike the default of 30 in Configuration. The
     * game time and result arrays are left as they are.
     */
    public void clearHistory(){
        pdDifficultyLevel = 0;
        pdNTestQuestions = 20;
        pdSspeakerON = true;
        pdtimerON = false;

        if(stat != null) {
            stat.setResultsToZero();
        }
    }







}
