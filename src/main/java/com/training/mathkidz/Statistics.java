/*
 * Keeps quiz counters per operation and difficulty level, along with the best game results and
 * best score per level. The data lives in static arrays, so every Statistics instance reads and
 * writes the same tables. Getters and setters index those arrays with the TOTAL/ANS/TRUE/FALSE and
 * BEST_* constants. Scores combine correct answers with elapsed seconds through computeScore, and
 * computeBestScore caches the result per level in bestScore.
 */
package com.training.mathkidz;

import java.io.Serializable;
import java.util.Arrays;

public class Statistics implements Serializable {

    /**
     * Size of the first dimension of mathResults, so any op index passed to the result getters and
     * setters must be below it.
     */
    public final static int N_OPERATIONS = 6;//PLUS, MINUS, DIV, MUL, MIX, GAME
    public final static int N_MAX_TEST_Q = 100;
    public final static int N_DIFFICULTY_LEVEL = 3;//0(Low), 1(Medium), 2(High);

    /**
     * When the best game has no questions or no time, returns 0 and leaves the cached score
     * untouched. Otherwise it recomputes the score from the stored best counts and caches it in
     * bestScore[id].
     */
    public float computeBestScore(int id){//combining the time and good score
         if(bestGameResults[id][BEST_TOTAL]==0 || bestGameResults[id][BEST_TIME]==0){
             return 0;
         }
        int nQ = bestGameResults[id][BEST_TOTAL];
        int nT = bestGameResults[id][BEST_TIME];
        int nTr = bestGameResults[id][BEST_TRUE];
        float score = computeScore(nTr, nQ, nT);
        bestScore[id] = score;
        return score;
    }

    public float getBestScore(int id){//combining the time and good score
        return bestScore[id];
    }
    public int getBestResults_TOTAL_INDEX(int id){return bestGameResults[id][BEST_TOTAL];}
    public int getBestResults_TIME_INDEX(int id){return bestGameResults[id][BEST_TIME];}
    public int getBestResults_TRUE_INDEX(int id){return bestGameResults[id][BEST_TRUE];}
    public int getBestResults_FALSE_INDEX(int id){return bestGameResults[id][BEST_FALSE];}

    /**
     * Stores the given score as-is without recomputing it. The false count is derived as total
     * minus good: a total of 20 and good of 17 stores 3.
     */
    public void setBestScore(int id, float bestScore, int total, int good, int time){
        Statistics.bestScore[id]=bestScore;
        bestGameResults[id][BEST_TOTAL] = total;
        bestGameResults[id][BEST_TRUE] = good;
        bestGameResults[id][BEST_FALSE] = total - good;
        bestGameResults[id][BEST_TIME] = time;
    }

    /**
     * nGood*100 is computed as an int, then divided and multiplied by the float question count,
     * and those two steps cancel. The result is correct answers times 100 per second. For example,
     * 8 good, 10 questions and 40 seconds gives 800/10*10/40 = 20.0. Zero questions or zero
     * seconds returns 0 before any division.
     */
    public float computeScore(int nGood, int nQuestions, int nSecs){
        if(nQuestions==0 || nSecs==0) return 0f;
        float fQuestions = nQuestions;
        return nGood*100/fQuestions*fQuestions/nSecs;
    }

    public int getMathResults_TOTAL_INDEX(int op,int difficultyLevel){
        return mathResults[op][difficultyLevel][TOTAL_INDEX];//total
    }
    public int getMathResults_ANS_INDEX(int op, int difficultyLevel){
        return mathResults[op][difficultyLevel][ANS_INDEX];//answered
    }
    public int getMathResults_TRUE_INDEX(int op, int difficultyLevel){
        return mathResults[op][difficultyLevel][TRUE_INDEX];//correct
    }
    public int getMathResults_FALSE_INDEX(int op, int difficultyLevel){
        return mathResults[op][difficultyLevel][FALSE_INDEX];//false
    }
    public int getMathResults(int Op, int difficultyLevel, int index){
        return mathResults[Op][difficultyLevel][index];
    }
    /**
     * Returns the live array itself, so any change the caller makes alters the shared counters.
     */
    public int[][][] getMathResults(){
        return mathResults;
    }

    /**
     * Overwrites all four counters for one op and level. Nothing checks that answered, true and
     * false agree with total.
     */
    public void setMathResults(int total, int answered, int truth, int falseth, int op, int difficultyLevel) {
        // [op][level][0]:Total questions,
        // [op][level][1]:Answered questions,
        // [op][level][2]:True answers  [op][level][3]:false answers
        mathResults[op][difficultyLevel][TOTAL_INDEX] = total;//total
        mathResults[op][difficultyLevel][ANS_INDEX] = answered;//answered
        mathResults[op][difficultyLevel][TRUE_INDEX] = truth;//TRUE
        mathResults[op][difficultyLevel][FALSE_INDEX] = falseth;//false

    }

    /**
     * Clears the per-operation arrays and all of mathResults, but keeps the best results and best
     * scores.
     */
    public void setResultsToZero(){

        for(int i=0;i<N_DIFFICULTY_LEVEL;i++) {
            Arrays.fill(subtrationResults[i], 0);
            Arrays.fill(additionResults[i], 0);
            Arrays.fill(multiplicatationResults[i], 0);
            Arrays.fill(divisionResults[i], 0);
            Arrays.fill(mixResults[i], 0);
        }
        for(int i=0;i<N_OPERATIONS;i++)
            for(int j=0;j<N_DIFFICULTY_LEVEL;j++)
                 Arrays.fill(mathResults[i][j], 0);
    }

    /**
     * Clears total, answered, true and false for a single op and level, leaving every other
     * category as it was.
     */
    public void setCategoryResultZero(int op, int difficultyLevel){
        Arrays.fill(mathResults[op][difficultyLevel], 0);
    }


    static enum Op{
        PLUS,MINUS,DIV,MUL,Mix,Game
    }
    static enum Level{
        LOW,MEDIUM,HIGH
    }
    static enum statIndex {
        TOTAL_INDEX,
        ANS_INDEX,//answered
        TRUE_INDEX,//correct
        FALSE_INDEX//falseAns at k question, or game start
    }


    /**
     * This magic number helps in converting question index to stat index
     */
    public static final int TOTAL_INDEX = 0;
    public static final int ANS_INDEX = 1;
    public static final int TRUE_INDEX = 2;
    public static final int FALSE_INDEX = 3;
    /**
     * static final int declearations for array bestGames[D1][D2], [D2: 0->Totalquestions, 1->truth, 2->falseth, 3->time]
     */
    public static final int BEST_TOTAL = 0;
    public static final int BEST_TRUE = 1;
    public static final int BEST_FALSE = 2;
    public static final int BEST_TIME = 3;
    public final static int N_RESULTS_DIM = 4;
    public final static int N_BEST_DIM = 5;

    public static  int [][][]mathResults = new int[N_OPERATIONS][N_DIFFICULTY_LEVEL][N_RESULTS_DIM];
    /**
     * Of the N_BEST_DIM slots per level, only indices 0 to 3 are read or written.
     */
    public static int [][] bestGameResults = new int[N_DIFFICULTY_LEVEL][N_BEST_DIM];
    public static float [] bestScore = new float[N_DIFFICULTY_LEVEL];
    public static int[][] subtrationResults = new int[N_DIFFICULTY_LEVEL][N_RESULTS_DIM];
    public static int[][] additionResults = new int[N_DIFFICULTY_LEVEL][N_RESULTS_DIM];
    public static int[][] multiplicatationResults = new int[N_DIFFICULTY_LEVEL][N_RESULTS_DIM];
    public static int[][] divisionResults = new int[N_DIFFICULTY_LEVEL][N_RESULTS_DIM];
    public static int[][] mixResults = new int[N_DIFFICULTY_LEVEL][N_RESULTS_DIM];

    int difficultyLevel = N_DIFFICULTY_LEVEL;

}
