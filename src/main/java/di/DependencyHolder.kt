package di

/** A part of the dependency container handed to a consumer that may reach for it later. */
interface DependencyHolder
