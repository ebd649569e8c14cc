package br.com.torlerel.gratitude.view

/** The diary's entry, under the name its callers open: the diary screen itself. */
typealias DiaryGratitudeActivity = DiaryOfGratitudeActivity
