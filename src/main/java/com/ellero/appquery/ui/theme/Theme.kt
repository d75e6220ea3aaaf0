/*
 * Picks a Material 3 color scheme and wraps the given content in MaterialTheme with that scheme
 * and the shared Typography. With dynamicColor set on Android 12 or later, the scheme comes from
 * the system's dynamic palette. Otherwise the fixed dark or light scheme is chosen by darkTheme.
 * Outside edit mode it also sets the activity's status bar color to the scheme's primary color
 * after each successful composition.
 */
package com.ellero.appquery.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

@Composable
fun AppQueryTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // 动态颜色参数，默认为true（Material You特性）
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Example: dynamicColor true on API 30 fails the first branch, so a dark system setting gives
    // DarkColorScheme.
    val colorScheme = when {
        // 动态颜色（仅Android 12+生效）
        dynamicColor && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        // 深色模式
        darkTheme -> DarkColorScheme
        // 浅色模式
        else -> LightColorScheme
    }

    // 设置状态栏颜色与主题一致
    val view = LocalView.current
    // Skipped in edit mode, as in layout previews, so the window code runs only on a real view.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, keeping the bar in step when the
        // scheme changes.
        SideEffect {
            // Requires the view's context to be an Activity; any other context makes this cast
            // throw.
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
