package unnamed

import com.bradetro.frame.base.BaseModel

/**
 * Model of the desktop session presenter; it holds the presenter's subscriptions.
 */
class CloudDesktopModel : BaseModel()
