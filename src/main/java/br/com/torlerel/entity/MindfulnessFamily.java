/*
 * Pairs two PracticeDetailEntity objects, IntroductionPractices and PracticeDetailPractices,
 * behind getters and setters. The public fields can also be read directly, and each stays null
 * until set.
 */
package br.com.torlerel.entity;

public class MindfulnessFamily {
    public PracticeDetailEntity IntroductionPractices;
    public PracticeDetailEntity PracticeDetailPractices;


    public PracticeDetailEntity getIntroductionPractices() {
        return IntroductionPractices;
    }

    public void setIntroductionPractices(PracticeDetailEntity introductionPractices) {
        IntroductionPractices = introductionPractices;
    }

    public PracticeDetailEntity getPracticeDetailPractices() {
        return PracticeDetailPractices;
    }

    public void setPracticeDetailPractices(PracticeDetailEntity practiceDetailPractices) {
        PracticeDetailPractices = practiceDetailPractices;
    }


}
