// Stand-in for the Firebase SDK's FirebaseError, which no registry serves here: only the type
// that the app names.
package com.google.firebase

class FirebaseError
