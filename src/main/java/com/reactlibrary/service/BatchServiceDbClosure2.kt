/*
 * Supplies the events database by calling EventsDatabase.get each time it is invoked.
 */
package com.reactlibrary.service

import com.reactlibrary.database.EventsDatabase

internal object BatchServiceDbClosure2 : () -> EventsDatabase {
    override fun invoke() = EventsDatabase.get()
}
