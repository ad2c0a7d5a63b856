package accounts

/**
 * The content API's account service; the account itself comes from the sign-in SDK.
 */
interface AccountService
