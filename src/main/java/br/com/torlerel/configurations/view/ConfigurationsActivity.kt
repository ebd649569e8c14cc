package br.com.torlerel.configurations.view

/** The settings screen, under the name the "more" channel opens: the settings screen itself. */
typealias ConfigurationsActivity = br.com.torlerel.activity.ConfigurationsActivity
