package br.com.torlerel.flutter.activities

/**
 * The channel of the instructor screen (InstructorFlutterActivity, "/instructor-list") and of the
 * home: the instructors channel. Built when the screen opens, it answers the instructor that
 * NewInfoActivity chose just before (InstructorFlutterChannel.instructorId).
 */
typealias WhyMeditateFlutterChannel = InstructorFlutterChannel
