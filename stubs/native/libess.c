/*
 * Stand-in for the maker's native engine library "ess", which cannot be had. It is empty: it only
 * lets NativeLibraryLoader load a library of that name. The engine's numbered commands are answered
 * by the Java stand-in stubs/com/quanorix/nativeapi/framework/NativeCommandHandler.java.
 */
int ess_stand_in;
