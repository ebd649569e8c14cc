package br.com.torlerel.fragment
