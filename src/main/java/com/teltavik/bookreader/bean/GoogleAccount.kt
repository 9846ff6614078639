/*
 * Copies a Google sign-in result into a plain class, so callers need not hold a
 * GoogleSignInAccount.
 */
package com.teltavik.bookreader.bean

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class GoogleAccount(
    val email: String?,
    val displayName: String?,
    val googleIdToken: String?,
    val picture: String?,
    val userId: String?
) {
    companion object {
        fun fromSignInAccount(ga: GoogleSignInAccount): GoogleAccount =
            GoogleAccount(
                email = ga.email,
                displayName = ga.displayName,
                googleIdToken = ga.idToken,
                picture = ga.photoUrl?.toString(),
                userId = ga.id
            )
    }
}
