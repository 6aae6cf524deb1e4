/*
 * Gets the RenamingPatternCreationViewModel from a ViewModelProvider scoped to the fragment, using
 * a ViewModelFactory built around ViewModelCreator(this). If the fragment's store already holds an
 * instance, that instance is returned; otherwise the factory creates one.
 */
package com.evrizo.chuprin.tageditor.app.renaming.patterns.creation.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import creationviewmodel.RenamingPatternCreationViewModel

import lambdas.ViewModelCreator

import viewmodelfactory.ViewModelFactory

class ViewModelInitializer(val fragment: Fragment) : () -> RenamingPatternCreationViewModel {

    override fun invoke(): RenamingPatternCreationViewModel {
        val factory = ViewModelFactory(ViewModelCreator(this))
        return ViewModelProvider(fragment, factory).get(RenamingPatternCreationViewModel::class.java)
    }
}
